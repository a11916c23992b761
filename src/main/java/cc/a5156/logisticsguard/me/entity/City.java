/*
 * Plain holder for a city's id and name, with setters and a toString that prints both, for example
 * City{id=3, name='X'}.
 */
package cc.a5156.logisticsguard.me.entity;

/**
 * 市，县/区按市id另行查询
 */
public class City {

    private long id;
    private String name;

    public City() {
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
        return "City{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
