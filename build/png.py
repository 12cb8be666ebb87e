#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (a filled circle or rounded square) in one
colour on a transparent ground. Usage: png.py OUT.png SIZE RRGGBB [circle|square]"""
import struct, sys, zlib
out, size, rgb = sys.argv[1], int(sys.argv[2]), sys.argv[3]
shape = sys.argv[4] if len(sys.argv) > 4 else "square"
r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
rows = []
c = (size - 1) / 2
for y in range(size):
    row = bytearray([0])
    for x in range(size):
        inside = (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2 if shape == "circle" else True
        row += bytes([r, g, b, 255 if inside else 0])
    rows.append(bytes(row))
def chunk(t, d):
    return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
png += chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
open(out, "wb").write(png)
