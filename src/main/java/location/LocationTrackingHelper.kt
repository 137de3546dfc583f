package location

/** The location service, under the name the child home's resume check reads its permission test from. */
typealias LocationTrackingHelper = vn.ixvavo.app.service.LocationTrackingService
