// Stands in for android.databinding.DataBindingComponent of the data-binding runtime (com.android.databinding:library),
// which no registry serves: the app declares no binding-adapter instances, so the interface is empty.
package android.databinding;

public interface DataBindingComponent {
}
