package androidx.databinding;

/**
 * The binding compiler writes this interface with one getter per class that holds instance
 * binding adapters. The app's only adapter (PayActivity.updateAdapter) is static, so it is empty.
 */
public interface DataBindingComponent {
}
