package location

/** The location service's companion (its permission test, start and stop), under the name the child home's resume check and the failure logs read. */
typealias LocationTrackingHelper = vn.ixvavo.app.service.LocationTrackingService.Companion
