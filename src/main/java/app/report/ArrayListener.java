package app.report;

/** Listener of a request whose body is a JSON array. */
public interface ArrayListener extends HttpRequest.Listener {
}
