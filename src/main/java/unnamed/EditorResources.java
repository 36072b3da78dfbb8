/*
 * Holds two shared lookup tables for the editor: a palette of hex colour strings and a list of
 * font file names. Both arrays are public and non-final, so any write to an entry or reassignment
 * of the field is seen by every reader.
 */
package unnamed;

public class EditorResources {

    /**
     * Each entry is a "#RRGGBB" string in the form Color.parseColor accepts. After white and
     * black, most hues come as rows of seven shades and the last three as rows of five, so an
     * entry's position depends on every row before it. Inserting or removing a shade moves every
     * later index, and any index used to read this array must stay below colors.length.
     */
    public static String[] colors = {
            "#FFFFFF",                                                                  //White
            "#000000",                                                                  //Black
            "#FFCDD2","#E57373","#F44336","#D32F2F","#B71C1C","#FF8A80","#D50000",      //Red
            "#F8BBD0","#F06292","#E91E63","#C2185B","#880E4F","#FF80AB","#C51162",      //Pink
            "#F8BBD0","#F06292","#E91E63","#C2185B","#880E4F","#FF80AB","#C51162",      //Pink
            "#E1BEE7","#BA68C8","#9C27B0","#7B1FA2","#4A148C","#EA80FC","#AA00FF",      //Purple
            "#D1C4E9","#9575CD","#673AB7","#512DA8","#311B92","#B388FF","#6200EA",      //Deep Purple
            "#C5CAE9","#7986CB","#3F51B5","#303F9F","#1A237E","#8C9EFF","#304FFE",      //Indigo
            "#BBDEFB","#64B5F6","#2196F3","#1976D2","#0D47A1","#82B1FF","#2962FF",      //Blue
            "#B3E5FC","#4FC3F7","#03A9F4","#0288D1","#01579B","#80D8FF","#0091EA",      //Blue Light
            "#B2EBF2","#4DD0E1","#00BCD4","#0097A7","#006064","#84FFFF","#00B8D4",      //Cyan
            "#B2DFDB","#4DB6AC","#009688","#00796B","#004D40","#A7FFEB","#00BFA5",      //Teal
            "#C8E6C9","#81C784","#4CAF50","#388E3C","#1B5E20","#B9F6CA","#00C853",      //Green
            "#DCEDC8","#AED581","#8BC34A","#689F38","#33691E","#CCFF90","#64DD17",      //Light Green
            "#F0F4C3","#DCE775","#CDDC39","#AFB42B","#827717","#F4FF81","#AEEA00",      //Lime
            "#FFF9C4","#FFF176","#FFEB3B","#FBC02D","#F57F17","#FFFF8D","#FFD600",      //Yellow
            "#FFECB3","#FFD54F","#FFC107","#FFA000","#FF6F00","#FFE57F","#FFAB00",      //Orange Yellow
            "#FFE0B2","#FFB74D","#FF9800","#F57C00","#E65100","#FFD180","#FF6D00",      //Orange
            "#FFCCBC","#FF8A65","#FF5722","#E64A19","#BF360C","#FF9E80","#DD2C00",      //Orange Deep
            "#D7CCC8","#A1887F","#795548","#5D4037","#3E2723",                          //Brown
            "#F5F5F5","#E0E0E0","#9E9E9E","#616161","#212121",                          //Grey
            "#CFD8DC","#90A4AE","#607D8B","#455A64","#263238"                           //Blue Grey
    };

    /**
     * Bare file names including the .ttf extension, some with spaces or mixed case, so any path or
     * lookup built from them must use each name exactly as written. Positions follow listing
     * order, so inserting or removing a name shifts every later one.
     */
    public static String [] fontFiles = {
        "BLACKR.ttf",
        "BOYCOTT_.ttf",
        "bubblerone-regular.ttf",
        "Carrington.ttf",
        "chathura-bold.ttf",
        "chathura-extrabold.ttf",
        "chathura-thin.ttf",
        "Comfortaa_Bold.ttf",
        "Comfortaa_Regular.ttf",
        "Comfortaa_Thin.ttf",
        "Courier Prime Sans Bold.ttf",
        "DeliusSwashCaps-Regular.ttf",
        "DobkinPlain.ttf",
        "FFF_Tusj.ttf",
        "FingerPaint-Regular.ttf",
        "FontleroyBrown.ttf",
        "Gorditas-Bold.ttf",
        "Gorditas-Regular.ttf",
        "HOMINIS.ttf",
        "JosefinSans-Bold.ttf",
        "JosefinSans-Light.ttf",
        "JosefinSans-Regular.ttf",
        "JosefinSans-SemiBoldItalic.ttf",
        "JosefinSans-ThinItalic.ttf",
        "journal.ttf",
        "Monoton-Regular.ttf",
        "Oswald-Bold.ttf",
        "Oswald-HeavyItalic.ttf",
        "Oswald-Medium.ttf",
        "Oswald-Regular.ttf",
        "Oswald-Stencil.ttf",
        "ProFontWindows.ttf",
        "Qwigley-Regular.ttf",
        "Raleway-BlackItalic.ttf",
        "Raleway-BlackItalic.ttf",
        "Raleway-ExtraBoldItalic.ttf",
        "RougeScript-Regular.ttf",
        "SEASRN__.ttf",
        "Sevillana-Regular.ttf",
        "Snickles.ttf",
        "UglyQua.ttf",
        "UglyQua-Italic.ttf",
        "Vibur-Regular.ttf",
        "Windsong.ttf",
        "zero_and_zero_is.ttf"
    };
}
