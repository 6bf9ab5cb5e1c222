/*
 * Describes one tab by its title and two int icon values, one for selected and one for unselected.
 */
package com.example.daybook.system.tablayout;

public interface CustomTabEntity {
    String getTabTitle();
    int getTabSelectedIcon();
    int getTabUnselectedIcon();
}
