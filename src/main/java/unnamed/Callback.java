/*
 * Declares callbacks that receive a selected int id, a name and a long id.
 */
package unnamed;

public interface Callback {

    void onSelect(int id);
    void onName(String name);
    void onValue(long id);
    
}
