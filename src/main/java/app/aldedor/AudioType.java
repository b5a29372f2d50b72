/*
 * Mutable holder for one audio entry: an integer type code (default 0), a display name that starts
 * as an empty string and an enabled flag that starts false, each changed only through its setter.
 */
package app.aldedor;

public class AudioType {
    private int type;
    private String name = "";
    private boolean enabled = false;

    public AudioType() {
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(int type) {
        this.type = type;
    }
}
