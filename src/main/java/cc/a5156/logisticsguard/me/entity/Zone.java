/*
 * Plain holder for a county or district's id and name. LocationPopupWindowZoneAdapter shows
 * getName in its rows.
 */
package cc.a5156.logisticsguard.me.entity;

/**
 * 县/区
 */
public class Zone {

    private long id;
    private String name;

    public Zone() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Zone{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
