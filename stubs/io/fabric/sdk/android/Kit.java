// Stand-in for Fabric's kit base type (not served): the kits are only handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, this one is not generic and has no abstract members.
 */
public abstract class Kit {
}
