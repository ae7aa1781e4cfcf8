/*
 * Read-only gift with a name and a point cost, plus a no-argument constructor for object mappers.
 */
package graph.dev.ipath.model;

/**
 * A gift that points can be redeemed for, as stored under "gifts" in the Firebase database.
 */
public class GiftModel {

    private String name;
    private int points;

    public GiftModel() {
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
