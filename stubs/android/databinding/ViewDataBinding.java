package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (the runtime library is not served):
 * the base of the generated bindings in com.jaldatra.nebula.databinding. It finds a layout's
 * bound views (tag "binding_N", or an id the binding lists) and runs the binding's
 * executeBindings after each change, on the root view's next turn of the main loop. Only the
 * members the generated bindings use.
 */
public abstract class ViewDataBinding {

    /** Layouts included in a binding's layout; the app's bindings include none. */
    protected static class IncludedLayouts {
    }

    private final View root;
    private boolean rebindRequested;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        rebindRequested = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Property changes have no listeners here: nothing observes a binding but the binding itself. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void requestRebind() {
        if (!rebindRequested) {
            rebindRequested = true;
            root.post(new Runnable() {
                @Override
                public void run() {
                    executePendingBindings();
                }
            });
        }
    }

    /** Marks root as bound to this binding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * The views of root by binding index: the root itself at the index its "layout/..._N" tag
     * ends with, views tagged "binding_N" at N, and views whose id is in viewsWithIds at the index
     * given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            String layoutTag = (String) tag;
            index = Integer.parseInt(layoutTag.substring(layoutTag.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
