/*
 * Serializable bean that holds one example employee as five strings: id, name, sex, birthday and
 * address. Every field starts as null and changes only through its setter. toString prints all
 * five fields.
 */
package direction.devexample.employee.data;

import java.io.Serializable;

/**
 * 示例员工
 */
public class Employee implements Serializable {
    /**
     * Fixed version number for Java serialization. Changing it makes previously serialized
     * Employee objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    private String id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别，"0"女"1"男
     */
    private String sex;
    /**
     * 生日，yyyy-MM-dd
     */
    private String birthday;
    /**
     * 地址
     */
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Stores whatever string it is given; nothing here checks the value against the 0/1 codes.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so a new Employee gives Employee [id=null,
        // name=null, sex=null, birthday=null, address=null].
        return "Employee [id=" + id + ", name=" + name + ", sex=" + sex + ", birthday=" + birthday + ", address=" + address + "]";
    }
}
