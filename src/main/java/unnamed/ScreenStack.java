package unnamed;

import java.util.Vector;

/** The back stack: each screen pushes the Bundle that reopens it before it opens another. */
public final class ScreenStack {

	private static final Vector stack = new Vector();

	private ScreenStack() {
	}

	public static void push(Bundle bundle) {
		stack.addElement(bundle);
	}

	/** Takes the top bundle off the stack; null when empty. */
	public static Bundle pop() {
		if (stack.isEmpty()) {
			return null;
		}
		Bundle top = (Bundle) stack.lastElement();
		stack.removeElementAt(stack.size() - 1);
		return top;
	}

	public static Bundle peek() {
		return stack.isEmpty() ? null : (Bundle) stack.lastElement();
	}

	public static Bundle get(int index) {
		return (Bundle) stack.elementAt(index);
	}

	public static int size() {
		return stack.size();
	}

	public static void removeAt(int index) {
		stack.removeElementAt(index);
	}

	public static void clear() {
		stack.removeAllElements();
	}

	/** Nothing to go back to: the application ends. */
	public static void onEmpty() {
		BaseScreen2.exit();
	}
}
