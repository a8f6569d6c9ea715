/*
 * Starts an HTTP server that publishes Echo as a SOAP service, then blocks until the server stops.
 * main builds the service with WsServiceFactory and adds the logging handlers. Calls are routed to
 * EchoImpl through a Spring proxy advised by FaultWrapper, and the service is registered before
 * the server starts.
 */
package fr.zalmetia.socle.example;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.server.http.XFireHttpServer;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.ProxyFactory;

import fr.zalmetia.socle.exception.ws.FaultWrapper;
import fr.zalmetia.socle.exception.ws.WSTechnicalException;
import fr.zalmetia.socle.xfire.handlers.InLogger;
import fr.zalmetia.socle.xfire.handlers.OutLogger;
import fr.zalmetia.socle.xfire.spring.WsServiceFactory;

/**
 * Serves one SOAP service, EchoService, on http://localhost:PORT/EchoService (PORT: first argument,
 * 8081 by default) until stopped.
 */
public class EchoServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(EchoServer.class);

    public interface Echo {
        String echo(String text) throws WSTechnicalException;
    }

    /**
     * Rejects null or empty text with an unchecked exception. FaultWrapper, on the proxy, turns
     * such exceptions into a technical fault for the caller, as SocleServiceTest checks with its
     * own unchecked exception.
     */
    public static class EchoImpl implements Echo {
        public String echo(String text) {
            LOGGER.info("echo '{}'", text);
            if (text == null || text.length() == 0) {
                throw new IllegalArgumentException("nothing to echo");
            }
            return text;
        }
    }

    public static void main(String[] args) throws Exception {
        XFire xfire = XFireFactory.newInstance().getXFire();
        Service service = new WsServiceFactory(xfire.getTransportManager()).create(Echo.class, "EchoService",
                "urn:example", null);
        service.addInHandler(new InLogger());
        service.addOutHandler(new OutLogger());

        ProxyFactory proxy = new ProxyFactory(new EchoImpl());
        proxy.addAdvice(new FaultWrapper());
        service.setInvoker(new BeanInvoker(proxy.getProxy()));
        // The service is complete, with its handlers and invoker, before it is registered and the
        // server starts taking requests.
        xfire.getServiceRegistry().register(service);

        XFireHttpServer server = new XFireHttpServer(xfire);
        // A first argument that is not a number makes parseInt throw, and the server never starts.
        server.setPort(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        server.start();
        // Waits here: a caller joining Jetty's pool threads instead (as exec:java does) would delay their wake-ups.
        server.getServer().join();
    }
}
