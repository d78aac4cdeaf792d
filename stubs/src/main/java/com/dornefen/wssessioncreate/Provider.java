// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Provider", propOrder = {"name", "system", "userid", "password"})
public class Provider implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Name")
	private String name;

	@XmlElement(name = "System")
	private String system;

	@XmlElement(name = "Userid")
	private String userid;

	@XmlElement(name = "Password")
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String value) {
		this.system = value;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String value) {
		this.userid = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}
}
