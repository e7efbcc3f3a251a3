package net.minecraft;

/** Stand-in for Minecraft's PersistentState (intermediary class_18): saved data that is written when dirty. */
public abstract class class_18 {
    private boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public abstract class_2487 method_75(class_2487 tag);
}
