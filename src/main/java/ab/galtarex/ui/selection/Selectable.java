package ab.galtarex.ui.selection;

public interface Selectable<K> {

    K getItem(int position);

    int indexOf(K item);

}
