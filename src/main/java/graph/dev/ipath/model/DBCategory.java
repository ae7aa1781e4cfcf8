/*
 * Mutable holder for one category row, filled field by field through setters.
 */
package graph.dev.ipath.model;

/**
 * Row model for a category of the category database.
 */
public class DBCategory {

    /**
     * With no constructor, every field starts at 0 or null until its setter runs; id and
     * category_id are separate fields that nothing here ties together.
     */
    private int id;
    private String category_name;
    private int category_id;
    private String description;
    private int deleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
