/*
 * The spot-list service, whose app state carries no data (Unit).
 */
package bike.x.service.app

interface ParkingSpotsService : AppService<Unit>
