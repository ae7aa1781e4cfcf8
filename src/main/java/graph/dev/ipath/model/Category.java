/*
 * Pairs a category id, fixed at construction, with a shown flag that setJudgeSelected can change
 * later.
 */
package graph.dev.ipath.model;

/**
 * A place category (one of AddPlaceActivity.categoriesID) and whether its places are shown.
 */
public class Category {

    private int categoryID;
    private boolean judgeSelected;

    public Category(int categoryID, boolean judgeSelected) {
        this.categoryID = categoryID;
        this.judgeSelected = judgeSelected;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public boolean isJudgeSelected() {
        return judgeSelected;
    }

    public void setJudgeSelected(boolean judgeSelected) {
        this.judgeSelected = judgeSelected;
    }
}
