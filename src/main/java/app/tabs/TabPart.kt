/*
 * Names the three parts of a tab row: tabs, divider and indicator.
 */
package app.tabs

enum class TabPart {
    Tabs,
    Divider,
    Indicator
}
