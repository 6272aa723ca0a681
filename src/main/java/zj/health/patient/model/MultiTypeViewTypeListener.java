package zj.health.patient.model;

/**
 * A list item that says which row type shows it.
 */
public interface MultiTypeViewTypeListener {
    int getType();
}
