// Stand-in for Forge's RegistryObject: a registered value, there once its register ran.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
    private final String name;
    private T value;

    RegistryObject(String name) {
        this.name = name;
    }

    void set(T value) {
        this.value = value;
    }

    public T get() {
        if (this.value == null) {
            throw new NullPointerException("Registry Object not present: " + this.name);
        }
        return this.value;
    }
}
