/*
 * Callback reporting which navigation drawer item was picked, by position and title.
 */
package graph.dev.ipath.navigation;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position,String title);
}
