/*
 * A section for the sectioned recycler view library. getChildItems returns the UserBean list
 * passed to the constructor, kept by reference, and sectionText holds the header label.
 */
package graph.dev.ipath.model;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

public class WinnersSectionHeader implements Section<UserBean> {



    private List<UserBean> users;
    public String sectionText;

    public WinnersSectionHeader(List<UserBean> users, String sectionText) {
        this.users = users;
        this.sectionText = sectionText;
    }

    @Override
    public List<UserBean> getChildItems() {
        return users;
    }



    public String getSectionText() {
        return sectionText;
    }
}
