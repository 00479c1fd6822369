package schoolservice;

/** The service's own endpoint: the caller's address, which the app signs its calls with. */
public class ServiceEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // TeacherAppConfig.requestIpAddressUrl; called unsigned by NetworkHelper.sendRequest
        router.open("RequestIpAddress", request -> new Reply().put("IPAddress", request.clientIp));
    }
}
