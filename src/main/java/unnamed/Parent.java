package unnamed;

/** A soft-key command; the same as MenuItem. */
public class Parent extends MenuItem {

	public Parent(String label) {
		super(label);
	}

	public Parent(String label, int id) {
		super(label, id);
	}
}
