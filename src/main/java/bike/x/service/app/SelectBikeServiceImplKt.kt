package bike.x.service.app
