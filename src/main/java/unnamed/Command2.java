package unnamed;

/** A soft-key command; the same as MenuItem. */
public class Command2 extends MenuItem {

	public Command2(String label) {
		super(label);
	}

	public Command2(String label, int id) {
		super(label, id);
	}
}
