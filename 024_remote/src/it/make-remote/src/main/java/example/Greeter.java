/*
 * A web service interface: two web methods, one already declaring RemoteException.
 */
package example;

import java.rmi.RemoteException;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface Greeter {

	@WebMethod
	String greet(String name);

	@WebMethod
	String farewell(String name) throws RemoteException;

	String notPublished();
}
