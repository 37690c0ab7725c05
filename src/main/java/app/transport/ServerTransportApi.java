/*
 * Marker interface that adds nothing to Service.
 */
package app.transport;

import service.Service;

public interface ServerTransportApi extends Service {

}
