/*
 * Defines the two tabs a front page can show: a summary and a chart.
 */
package app.frontpage

enum class FrontPageTab {
    SUMMARY, CHART
}
