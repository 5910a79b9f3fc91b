// Stand-in for Fabric (io.fabric.sdk.android, not served): a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
