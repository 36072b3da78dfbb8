/*
 * Saves one string in the app's private shared preferences under a fixed key and reads it back.
 * Both public calls reach the preferences through getPreferences, which throws when the Context is
 * null. Each public call catches any exception, prints it and returns normally.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ApiSecretStore {

    public static void saveApiSecret(String secret, Context context) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString("api_secret", secret);
            // commit writes synchronously and its boolean result is ignored; with a null context
            // the catch runs before anything is written.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getApiSecret(Context context) {
        String secret = null;
        try {
            secret = getPreferences(context).getString("api_secret", null);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Null both when nothing was saved and when the context was null.
        return secret;
    }

    private static SharedPreferences.Editor getEditor(Context context) throws Exception {
        if (context == null) {
            throw new Exception("Context null Exception");
        }

        return getPreferences(context).edit();
    }

    private static SharedPreferences getPreferences(Context context) throws Exception {
        if (context == null) {
            throw new Exception("Context null Exception");
        }

        return context.getSharedPreferences("com.example.admin.quotes.Model", Context.MODE_PRIVATE);
    }

}
