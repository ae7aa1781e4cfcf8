/*
 * Holds a country's code and name, fixed at construction, with a selection flag that setSelected
 * can change; Util.getCountries builds these, taking the flag from a set of names.
 */
package graph.dev.ipath.model;

/**
 * A country or state that places can be downloaded for, and whether it is chosen.
 */
public class Country {

    private String code;
    private String name;
    private boolean selected;

    public Country(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
