package bike.x.bluetooth
