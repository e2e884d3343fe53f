package bindingbase;

/** viewbinding.ViewBindingRoot under the name that these bindings import. */
public interface ViewBindingRoot extends viewbinding.ViewBindingRoot {
}
