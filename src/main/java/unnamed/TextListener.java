/*
 * Listener that receives the text when it is submitted and again on each change.
 */
package unnamed;

public interface TextListener {

	void onSubmit(String string);

	void onChange(String string);
}
