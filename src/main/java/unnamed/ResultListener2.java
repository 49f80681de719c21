/*
 * Callback pair that receives either a parsed Survey or an error tag string.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(Survey surveyStruct);
    void onError(String tag);
}
