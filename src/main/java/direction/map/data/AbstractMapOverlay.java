/*
 * Gives each overlay an id of the form l_1, l_2 and so on, from one static counter shared by all
 * subclasses.
 */
package direction.map.data;

public abstract class AbstractMapOverlay {
    private static long idIdx  = 0;

    protected String id;

    public AbstractMapOverlay(){
        id = "l_" + (++idIdx);
    }

    public String getId(){
        return id;
    }
}
