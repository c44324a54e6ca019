/*
 * Concrete BaseAdapter with no overrides; it keeps every inherited behaviour.
 */
package app.launcher;

import com.nf.adapter.BaseAdapter;

public final class DefaultAdapter extends BaseAdapter {

}
