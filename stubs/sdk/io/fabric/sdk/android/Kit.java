// Stand-in for Fabric in this project: the common type of the kits passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
