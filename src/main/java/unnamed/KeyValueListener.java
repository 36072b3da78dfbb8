/*
 * Callback that receives a string key paired with a string value.
 */
package unnamed;

public interface KeyValueListener {
    void onKeyValue(String key,String values);
}
