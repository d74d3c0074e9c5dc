package ab.galtarex.ui.dialog;

/**
 * Event which can be posted if user cancels an operation.
 * 
 */
public class CancelledEvent {

}
