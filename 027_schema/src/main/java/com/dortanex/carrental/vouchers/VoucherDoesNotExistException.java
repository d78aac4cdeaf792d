/*
 * Empty detail bean for checking in an unknown voucher; despite its name it is not an exception.
 */
package com.dortanex.carrental.vouchers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class VoucherDoesNotExistException {
}
