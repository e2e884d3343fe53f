/*
 * Holds the result flag read back from the stored IBU configuration.
 */
package app.report;

public final class IbuConfig {
    public int result;
}
