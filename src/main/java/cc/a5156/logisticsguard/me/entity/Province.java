/*
 * Holds a province's id, name and list of City objects. toString prints the nested cities through
 * their own toString.
 */
package cc.a5156.logisticsguard.me.entity;

import java.util.List;

/**
 * 省份，含其下的市
 */
public class Province {

    private long id;
    private String name;
    private List<City> cityList;

    public Province() {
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

    /**
     * Returns the stored list itself. It is null unless something outside these methods fills it,
     * since no setter or initializer here assigns it.
     */
    public List<City> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "Province{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
