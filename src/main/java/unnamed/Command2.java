package unnamed;

/** A soft-key command: a Parent (the command source the hub screen checks). */
public class Command2 extends Parent {

	public Command2(String label) {
		super(label);
	}

	public Command2(String label, int id) {
		super(label, id);
	}
}
