/*
 * Immutable pair of an integer sex code and its display name, both fixed when the object is built.
 */
package direction.devexample.employee.data;

/**
 * 性别：编码和名称
 */
public class Sex {
    private final int code;
    private final String name;

    public Sex(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
