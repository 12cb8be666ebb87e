// Stands in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA OAID SDK, which no registry serves.
// A plain stand-in: receives the SDK's answer.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
