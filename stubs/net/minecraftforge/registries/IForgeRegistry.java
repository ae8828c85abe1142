// Stand-in for Forge's IForgeRegistry: names a registry that deferred registers fill.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
